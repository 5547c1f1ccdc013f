package com.dalbedor.clubtimmisa.viewmodel.implementation;

import X4.s_2;

import com.dalbedor.clubtimmisa.service.push.PushMessage;

import k5.l_2;

import l5.m_2;

import s6.a_2;

import w4.b_2;

/**
 * Logs the type captured at construction when the clear is subscribed. The subscription argument
 * is not read, and string concatenation prints a null type as "null".
 */
final class ClearTypeLogger extends m_2 implements l_2 {
    final PushMessage.MessageType type;

    ClearTypeLogger(PushMessage.MessageType messageType) {
        super(1);
        this.type = messageType;
    }

    public final void logClearType(b_2 disposable) {
        a_2.a.a("Clearing messages of type: " + this.type);
    }

    public Object invoke(Object p1) {
        logClearType((b_2) p1);
        return s_2.a;
    }
}
