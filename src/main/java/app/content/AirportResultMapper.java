package app.content;

import app.data.DataSource;
import app.data.Repository;

import com.dalbedor.clubtimmisa.service.response.ListResponse;

import k5.l_2;

import l5.m_2;

final class AirportResultMapper extends m_2 implements l_2 {
    public static final AirportResultMapper INSTANCE = new AirportResultMapper();

    AirportResultMapper() {
        super(1);
    }

    public final DataSource.Result invoke(ListResponse it) {
        l5.l_2.f(it, "it");
        // Only the response items go into the Result, not the whole response.
        return new DataSource.Result(it.getItems(), Repository.Origin.REMOTE, 0L, 4, null);
    }

    @Override
    public Object invoke(Object p1) {
        return invoke((ListResponse)p1);
    }
}
