/*
 * Tests liking one picture of a recommended learning environment. One user recommends it with
 * several pictures; a second user opens its second picture and taps the like area of
 * PhotoActivity. The shown count must match the server's likeCount for that picture, read back
 * through find with the recommender's token. The second test builds two viewers from the same
 * intent. The stale one, still showing 0, must get the already-liked toast instead of adding a
 * second like.
 */
package com.telvoro.fitness.ui.activity.util;

import android.content.Intent;
import android.widget.TextView;

import com.telvoro.fitness.R;
import com.telvoro.fitness.TestServer;
import com.telvoro.fitness.ui.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.telvoro.fitness.ui.fragment.Environments.find;
import static com.telvoro.fitness.ui.fragment.Environments.openTab;
import static com.telvoro.fitness.ui.fragment.Environments.recommend;
import static com.telvoro.fitness.ui.fragment.Environments.row;
import static com.telvoro.fitness.ui.fragment.Environments.tap;
import static com.telvoro.fitness.ui.fragment.Environments.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Liking the pictures of a learning environment, opened from its row in tab 2. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PhotoActivityLikeTest {
    /**
     * Token of the recommending user, set by each test and used by likes to read the environment
     * back.
     */
    private String other;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /** The viewer as the row's second picture opens it. */
    private Intent openSecondPicture(String name) throws Exception {
        HomeActivity home = openTab();
        // img2 is the row's second picture, so the viewer opens at index 1.
        tap(row(home, name).findViewById(R.id.home_second_list_item_img2));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String count(PhotoActivity photo) {
        return ((TextView) photo.findViewById(R.id.photo_collection_num)).getText().toString();
    }

    /**
     * picList index 1 is the second picture, the one the viewer opened on.
     */
    private int likes(String name) throws Exception {
        return find(other, name).getAsJsonArray("picList").get(1).getAsJsonObject().get("likeCount").getAsInt();
    }

    @Test
    public void likeAndUnlikeAPicture() throws Exception {
        other = TestServer.login("13700100401", "推荐人").getToken();
        // The three trailing strings become the environment's pictures, so the viewer reads 2/3.
        recommend(other, "天河陶艺坊", "天河区", "美术", "020-38004040", "a", "b", "c");
        // Logging in again switches the current user, so the like comes from someone other than
        // the recommender.
        TestServer.login("13700100402", "家长");
        final PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, openSecondPicture("天河陶艺坊")).setup().get();
        assertEquals("2/3", ((TextView) photo.findViewById(R.id.photo_index)).getText().toString());
        assertEquals("0", count(photo));

        tap(photo.findViewById(R.id.photo_collection_layout));
        // The count changes only after the server answers, hence the wait. The second tap on the
        // same area unlikes, bringing both counts back to 0.
        waitFor(() -> count(photo).equals("1"));
        assertEquals(1, likes("天河陶艺坊"));

        tap(photo.findViewById(R.id.photo_collection_layout));
        waitFor(() -> count(photo).equals("0"));
        assertEquals(0, likes("天河陶艺坊"));
    }

    @Test
    public void aPictureLikedMeanwhileIsNotCountedTwice() throws Exception {
        other = TestServer.login("13700100403", "推荐人").getToken();
        recommend(other, "天河书画院", "天河区", "美术", "020-38004041", "a", "b");
        TestServer.login("13700100404", "家长");
        Intent opened = openSecondPicture("天河书画院");
        final PhotoActivity first = Robolectric.buildActivity(PhotoActivity.class, opened).setup().get();
        tap(first.findViewById(R.id.photo_collection_layout));
        waitFor(() -> count(first).equals("1"));

        // A second viewer from the same intent still holds the unliked state, so its tap asks to
        // like again. The server refuses, the toast shows, and neither its count nor likeCount
        // moves.
        final PhotoActivity stale = Robolectric.buildActivity(PhotoActivity.class, opened).setup().get();
        tap(stale.findViewById(R.id.photo_collection_layout));
        waitFor(() -> "已经点过赞了".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("0", count(stale));
        assertEquals(1, likes("天河书画院"));
    }
}
