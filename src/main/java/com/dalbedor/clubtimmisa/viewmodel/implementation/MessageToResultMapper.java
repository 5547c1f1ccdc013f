package com.dalbedor.clubtimmisa.viewmodel.implementation;

import com.dalbedor.clubtimmisa.service.push.PushMessage;

import app.viewmodel.SimpleResult;

import k5.l_2;

import l5.m_2;

/**
 * Wraps every found message in SimpleResult.success. The error result is built in
 * MessagesViewModel.getMessage, not here.
 */
final class MessageToResultMapper extends m_2 implements l_2 {
    public static final MessageToResultMapper INSTANCE = new MessageToResultMapper();

    MessageToResultMapper() {
        super(1);
    }

    public final SimpleResult mapToResult(PushMessage pushMessage) {
        l5.l_2.f(pushMessage, "it");
        return SimpleResult.Companion.success(pushMessage);
    }

    public Object invoke(Object p1) {
        return mapToResult((PushMessage) p1);
    }
}
