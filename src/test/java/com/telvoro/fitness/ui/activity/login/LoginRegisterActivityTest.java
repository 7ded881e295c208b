/*
 * Runs the whole registration of a new number: SMS code, invitation code, then the registration
 * screen with its identity, estate and school choices. Each validation toast is checked, along
 * with what MyApplication holds afterwards. setUp fixes the device at a GPS location with location
 * permissions granted, which the estate search and the current-location option rely on.
 * registerScreen returns only once the school list shows six rows, so tapSchool can reach rows by
 * index. The first test also proves that the registered number then logs in as the same user.
 */
package com.telvoro.fitness.ui.activity.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoro.fitness.MyApplication;
import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.model.UserInfoModel;
import com.telvoro.fitness.ui.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.telvoro.fitness.ui.activity.login.LoginScreens.codeScreen;
import static com.telvoro.fitness.ui.activity.login.LoginScreens.enterSmsCode;
import static com.telvoro.fitness.ui.activity.login.LoginScreens.started;
import static com.telvoro.fitness.ui.activity.login.LoginScreens.tap;
import static com.telvoro.fitness.ui.activity.login.LoginScreens.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A new user registers (identity, housing estate, schools) and is then known to the phone login. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // The device stands at 天河雅苑 (places.csv) with GPS on and the location permission granted.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.1402);
        here.setLongitude(113.3341);
        here.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(here);
        // Both location permissions are granted up front, before any screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The registration screen for a new phone, reached through the code and invitation screens, with its schools loaded. */
    private LoginRegisterActivity registerScreen(String phone) throws Exception {
        // The invitation screen is built from the intent the code screen starts after the real SMS
        // code, so it carries the phone.
        LoginInvitationCodeActivity invitation = Robolectric.buildActivity(LoginInvitationCodeActivity.class,
                enterSmsCode(codeScreen(phone), phone)).setup().get();
        type(invitation, R.id.login_invitation_code_input, "INVITE01");
        tap(invitation.findViewById(R.id.login_invitation_code_next));
        // started waits for the server to accept INVITE01 before the registration screen is built
        // from the resulting intent.
        final LoginRegisterActivity screen = Robolectric.buildActivity(LoginRegisterActivity.class, started(invitation)).setup().get();
        final ListView schools = screen.findViewById(R.id.login_register_school_list);
        // Schools load from the server. Waiting for exactly six child rows keeps the row indexes
        // used by tapSchool fixed.
        TestServer.waitFor(() -> schools.getAdapter() != null && schools.getChildCount() == 6);
        return screen;
    }

    /**
     * Toggles a row's check view. The row index counts the list's current child views, all six of
     * which registerScreen has waited for.
     */
    private static void tapSchool(LoginRegisterActivity screen, int row) {
        ListView schools = screen.findViewById(R.id.login_register_school_list);
        tap(schools.getChildAt(row).findViewById(R.id.school_select_check));
    }

    @Test
    public void registersWithPickedEstateAndSchoolsThenLogsInByPhone() throws Exception {
        LoginRegisterActivity screen = registerScreen("13700070003");
        // Each press of next reports the first missing choice in turn: the identity here, then the
        // schools after the estate is set.
        tap(screen.findViewById(R.id.login_register_next));
        assertEquals("请选择身份", ShadowToast.getTextOfLatestToast());
        // img2 is the identity later stored as 培训班老师. group2_btn2 is the estate option other than
        // the current location, which the second test uses via btn1.
        tap(screen.findViewById(R.id.login_register_img2));
        tap(screen.findViewById(R.id.login_register_group2_btn2));
        tap(screen.findViewById(R.id.login_register_position));
        // The estate search opens as a fragment tagged PoiSearchFragment. Its list fills
        // asynchronously, so more than two rows are awaited before row 1 is read.
        final ListView places = screen.getSupportFragmentManager().findFragmentByTag("PoiSearchFragment").getView()
                .findViewById(R.id.poi_search_list);
        TestServer.waitFor(() -> places.getChildCount() > 2);
        assertEquals("岗顶花园", ((TextView) places.getChildAt(1).findViewById(R.id.poi_search_item_title)).getText().toString());
        // Tapping the row's background copies its title into the registration screen's input.
        tap(places.getChildAt(1).findViewById(R.id.poi_search_item_bg));
        assertEquals("岗顶花园", ((TextView) screen.findViewById(R.id.login_register_input)).getText().toString());
        tap(screen.findViewById(R.id.login_register_next));
        assertEquals("请选择您孩子的学校", ShadowToast.getTextOfLatestToast());
        // Rows 0 and 2 are picked, so two schools are registered, and the second in the user's
        // list is 华阳小学.
        tapSchool(screen, 0);
        tapSchool(screen, 2);
        tap(screen.findViewById(R.id.login_register_next));

        assertEquals(HomeActivity.class.getName(), started(screen).getComponent().getClassName());
        UserInfoModel user = MyApplication.getInstance().getLoginUserInfoModel().getUser();
        assertEquals("13700070003", user.getUsername());
        assertEquals("培训班老师", user.getIdentityName());
        assertEquals("岗顶花园", user.getHousingEstate());
        assertEquals(2, user.getSchoolList().size());
        assertEquals("华阳小学", user.getSchoolList().get(1).getSchool());

        // Only the token is cleared. Logging in again by SMS must then yield the same user id,
        // which shows the account exists on the server.
        MyApplication.getInstance().setToken("");
        Intent next = enterSmsCode(codeScreen("13700070003"), "13700070003");
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(user.getId(), MyApplication.getInstance().getLoginUserInfoModel().getUser().getId());
    }

    @Test
    public void currentLocationOptionRegistersTheLocatedEstate() throws Exception {
        LoginRegisterActivity screen = registerScreen("13700070006");
        // img1 is stored as 家长. btn1 takes the estate from the current location, which setUp
        // placed at 天河雅苑, so no search or school beyond row 1 is needed.
        tap(screen.findViewById(R.id.login_register_img1));
        tap(screen.findViewById(R.id.login_register_group2_btn1));
        tapSchool(screen, 1);
        tap(screen.findViewById(R.id.login_register_next));

        assertEquals(HomeActivity.class.getName(), started(screen).getComponent().getClassName());
        UserInfoModel user = MyApplication.getInstance().getLoginUserInfoModel().getUser();
        assertEquals("家长", user.getIdentityName());
        assertEquals("天河雅苑", user.getHousingEstate());
    }
}
