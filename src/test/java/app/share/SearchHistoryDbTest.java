/*
 * Checks that SearchHistoryDb keeps one row per place name, lists rows newest first, answers
 * exists, and empties on clear.
 */
package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daldebex.usergochoose.http.response.SearchBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryDbTest {

    @Test
    public void storesEachPlaceOnceNewestFirstUntilCleared() {
        SearchHistoryDb db = new SearchHistoryDb(RuntimeEnvironment.getApplication());
        db.insert("西湖", "杭州西湖区", "30.25", "120.14");
        db.insert("火车站", "杭州上城区", "30.24", "120.18");
        // Repeating a stored name changes nothing. The address and longitude stay those of the
        // first insert, and 火车站 stays ahead, so the repeat does not count as newer.
        db.insert("西湖", "another", "0", "0");

        List<SearchBean> all = db.getAll();
        assertEquals(2, all.size());
        assertEquals("火车站", all.get(0).getName());
        assertEquals("杭州西湖区", all.get(1).getAddress());
        assertEquals("120.14", all.get(1).getLng());
        assertTrue(db.exists("西湖"));

        db.clear();
        assertTrue(db.getAll().isEmpty());
        assertFalse(db.exists("西湖"));
    }
}
