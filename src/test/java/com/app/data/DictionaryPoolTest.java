/*
 * A Robolectric test that looks up display names in DictionaryPool lists by id and expects null
 * for an unknown or null id. The singleton is reset after each test, so the next test builds a
 * fresh pool.
 */
package com.app.data;

import com.app.ALWApplication;
import com.app.db.DbTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DictionaryPoolTest {

    @After
    public void tearDown() throws Exception {
        DbTestSupport.resetSingleton(DictionaryPool.class);
    }

    @Test
    public void idsTurnIntoTheirNamesAndUnknownIdsIntoNull() {
        DictionaryPool pool = DictionaryPool.getInstance(ALWApplication.getInstance());
        assertEquals("10000-20000元", pool.findName(pool.getIncomeList(), "4"));
        assertEquals("企业职工", pool.findName(pool.getWorkList(), "4"));
        // This lookup passes an int id, while the others pass strings.
        assertEquals("白羊", pool.findName(pool.getConstellations(), 1));
        assertEquals("北京", pool.findName(pool.getProvinces(), "1"));
        assertEquals("有车", pool.findName(pool.getCareAboutOptionList(3), "2"));
        // An id that is not in the list yields null.
        assertNull(pool.findName(pool.getDiplomaList(), "99"));
        assertNull(pool.findName(pool.getMaritalStatusList(), null));
    }
}
