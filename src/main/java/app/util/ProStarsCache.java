/*
 * Lazily builds and caches five ProStarsBean entries with starnumId 5, 4, 3, 2 and 1 in that
 * order. It uses double-checked locking on lock with the volatile stars field.
 */
package app.util;

import com.lm.lastroll.an.entity.ProStarsBean;

import java.util.ArrayList;
import java.util.List;

public class ProStarsCache {
    public static volatile List<ProStarsBean> stars;

    public static List<ProStarsBean> getStars() {
        if (stars == null) {
            synchronized (lock) {
                if (stars == null) {
                    populate();
                }
            }
        }
        return stars;
    }

    public static void populate() {
        List<ProStarsBean> stars = new ArrayList<>();
        ProStarsBean h0 = new ProStarsBean();
        h0.starnumId = 5;
        ProStarsBean h1 = new ProStarsBean();
        h1.starnumId = 4;
        ProStarsBean h2 = new ProStarsBean();
        h2.starnumId = 3;
        ProStarsBean h3 = new ProStarsBean();
        h3.starnumId = 2;
        ProStarsBean h4 = new ProStarsBean();
        h4.starnumId = 1;
        stars.add(h0);
        stars.add(h1);
        stars.add(h2);
        stars.add(h3);
        stars.add(h4);
        // The list is published only after all five entries are added, so readers of the volatile
        // field never see it partly filled.
        ProStarsCache.stars = stars;
    }

    public static Object lock = new Object();
}
