package app.content;

import X4.s_2;

import com.dalbedor.clubtimmisa.service.response.ListResponse;

import k5.l_2;

import l5.m_2;

import s6.a_2;

final class AirportSuccessLogger extends m_2 implements l_2 {
    public static final AirportSuccessLogger INSTANCE = new AirportSuccessLogger();

    AirportSuccessLogger() {
        super(1);
    }

    /**
     * The response must be non-null; its count is read without a check.
     */
    public final void invoke(ListResponse it) {
        a_2.a.a("Successfully loaded airport dictionary. Entry count: " + it.getCount());
    }

    @Override
    public Object invoke(Object p1) {
        invoke((ListResponse)p1);
        return s_2.a;
    }
}
