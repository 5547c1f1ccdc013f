/*
 * Turns the grouped check-in list into a Repository.Resource with SUCCESS status for the map step
 * in BoardingPassHistoryViewModel.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import app.repository.Repository;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Wraps the loaded list in a successful resource.
final class SuccessStateMapper extends Lambda implements Function1 {
    public static final SuccessStateMapper INSTANCE = new SuccessStateMapper();

    SuccessStateMapper() {
        super(1);
    }

    public final Repository.Resource toSuccessState(List it) {
        // The label matches the name HistoryStateFactory gives the live data, and the list is
        // passed through unchanged.
        return new Repository.Resource("boarding pass history", Repository.ResourceStatus.SUCCESS, it, null, null, 0L, 56, null);
    }

    @Override
    public Object invoke(Object obj) {
        return toSuccessState((List) obj);
    }
}
