package com.dalbedor.clubtimmisa.viewmodel.implementation;

import X4.s_2;

import com.dalbedor.clubtimmisa.service.push.PushMessage;

import k5.l_2;

import l5.m_2;

import s6.a_2;

/**
 * One shared instance holds no state. String concatenation prints the message, so its toString
 * decides the text and a null message prints as "null".
 */
final class FoundMessageLogger extends m_2 implements l_2 {
    public static final FoundMessageLogger INSTANCE = new FoundMessageLogger();

    FoundMessageLogger() {
        super(1);
    }

    public final void logFoundMessage(PushMessage pushMessage) {
        a_2.a.a("Found message: " + pushMessage);
    }

    public Object invoke(Object p1) {
        logFoundMessage((PushMessage) p1);
        return s_2.a;
    }
}
