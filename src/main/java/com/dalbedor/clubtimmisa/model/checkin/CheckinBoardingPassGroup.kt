/*
 * Bundles one journey's info with its boarding passes and writes them to a Parcel by hand: journey
 * info first, then the pass count, then each pass. Reading must follow the same order.
 */
package com.dalbedor.clubtimmisa.model.checkin

import android.os.Parcel
import android.os.Parcelable

import com.dalbedor.clubtimmisa.model.checkin.entity.CheckinBoardingPass
import kotlinx.parcelize.parcelableCreator

/**
 * Class that groups multiple boarding passes and journey info from the same journey together.
 */
data class CheckinBoardingPassGroup(
    val journeyInfo: CheckinBoardingPass.JourneyInfo,
    val items: List<CheckinBoardingPass>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        journeyInfo.writeToParcel(dest, flags)
        // The count tells createFromParcel how many passes follow, and an empty list writes 0.
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<CheckinBoardingPassGroup> {
        override fun createFromParcel(parcel: Parcel): CheckinBoardingPassGroup {
            // Read first because writeToParcel wrote the journey info first.
            val journeyInfo = parcelableCreator<CheckinBoardingPass.JourneyInfo>().createFromParcel(parcel)

            val countItems = parcel.readInt()
            val boardingPasses = mutableListOf<CheckinBoardingPass>()
            // Reads exactly the written count of passes, so a count of 0 yields an empty list.
            repeat(countItems) {
                val boardingPass = parcelableCreator<CheckinBoardingPass>().createFromParcel(parcel)
                boardingPasses.add(boardingPass)
            }

            return CheckinBoardingPassGroup(journeyInfo, boardingPasses)
        }

        override fun newArray(size: Int): Array<CheckinBoardingPassGroup?> {
            return arrayOfNulls(size)
        }
    }
}
