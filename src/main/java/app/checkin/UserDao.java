package app.checkin;

import com.dalbedor.clubtimmisa.model.user.User;

import s4.b_2;
import s4.u_2;

/**
 * Implemented by UserDao_Impl against the User table.
 */
public interface UserDao {

    b_2 insertUser(User user);

    u_2 observeUser();

    b_2 deleteAllUsers();
}
