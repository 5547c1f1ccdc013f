package app.boardingpass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.barcode.BarcodeModel;
import app.barcode.TransitionHost;
import app.binding.BoardingPassBinding;
import app.viewmodel.ErrorHandler;
import app.viewmodel.ProgressListener;

import com.dalbedor.clubtimmisa.model.checkin.CheckinBoardingPassGroup;
import com.dalbedor.clubtimmisa.model.checkin.CheckinRulesKt;
import com.dalbedor.clubtimmisa.viewmodel.implementation.CheckinViewModel;

import config.AppConfig;

import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;

import java.util.List;

/**
 * The check-in flow that CheckinFragment opens with the passenger's "last_name",
 * "passenger_identifier" and "pnr": it identifies the passenger with the check-in provider, checks
 * the passenger in on the flights open for check-in and gets their boarding cards (CheckinFlow.checkIn,
 * through the activity's CheckinViewModel), and shows the current journey's boarding passes. A tap on a
 * barcode zooms it to full screen. Once the passes are saved the check-in state is loaded again,
 * so the front page moves on to the boarding pass. Failures are shown by the dialog presenter.
 */
public final class BoardingPassFragment extends BaseBoardingPassFragment<BoardingPassBinding> implements TransitionHost {
    /** Set by the component (BoardingPassFragmentInjector.injectConfig). */
    AppConfig config;

    @Override
    protected BoardingPassBinding createBinding(LayoutInflater inflater) {
        return BoardingPassBinding.inflate(inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = requireArguments();
        String lastName = arguments.getString("last_name");
        String passengerIdentifier = arguments.getString("passenger_identifier");
        String pnr = arguments.getString("pnr");
        if (lastName == null || passengerIdentifier == null || pnr == null) {
            throw new IllegalArgumentException("last_name, passenger_identifier and pnr are required");
        }
        CheckinViewModel viewModel = new ViewModelProvider(requireActivity()).get(CheckinViewModel.class);

        DisposableKt.plusAssign(getDisposables(), getBinding().boardingPass.events().ofType(BarcodeModel.class)
                .subscribe(model -> TransitionHelper.startBarcodeTransition(this,
                        ((BarcodeModel) model).getView(), ((BarcodeModel) model).getTransitionName())));

        ProgressListener progress = getProgressPresenter();
        if (progress != null) {
            progress.show();
        }
        Disposable checkin = CheckinFlow.checkIn(viewModel, lastName, passengerIdentifier, pnr)
                .doFinally(() -> {
                    if (progress != null) {
                        progress.hide();
                    }
                })
                .subscribe(groups -> {
                    showBoardingPasses(groups);
                    viewModel.loadCheckinState();
                }, error -> {
                    ErrorHandler errors = getDialogPresenter();
                    if (errors != null) {
                        errors.onError(error);
                    }
                });
        DisposableKt.plusAssign(getDisposables(), checkin);
    }

    /** The journey going on now or next, else the first one the passenger has a pass for. */
    private void showBoardingPasses(List<CheckinBoardingPassGroup> groups) {
        if (groups.isEmpty() || !hasBinding()) {
            return;
        }
        CheckinBoardingPassGroup current = CheckinRulesKt.findCurrentBoardingPassGroup(config, groups);
        getBinding().boardingPass.setBoardingPassGroup(current != null ? current : groups.get(0));
    }
}
