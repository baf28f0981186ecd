/*
 * Lazily builds and caches a list of price options, using double-checked locking on lock and a
 * volatile field like the preset list. loadPrices adds year, an optional permanent entry, three
 * months and seven days in that order, so the list holds three or four items.
 */
package app.util;

import com.lm.lastroll.an.R;
import com.lm.lastroll.an.entity.ProPriceBean;

import java.util.ArrayList;
import java.util.List;

public class ProPriceList {

    public static Object lock = new Object();

    /**
     * The second null check under the lock stops two first callers from both building the list.
     * Later calls return the cached list without locking.
     */
    public static List<ProPriceBean> getPrices() {

        if (prices == null) {
            synchronized (lock) {
                if (prices == null) {

                    loadPrices();
                }
            }

        }
        return prices;
    }

    public static void loadPrices() {

        // The list is filled here and published to the field only once it is complete.
        List<ProPriceBean> prices = new ArrayList<>();

        ProPriceBean price = new ProPriceBean();

        price.nameResId = R.string.a_year;
        // price and originalPrice are integers in the same unit, with no conversion here. For
        // example, the year option lists 4000 against 8000.
        price.price = 4000;
        price.originalPrice = 8000;
        price.type = 2;
        price.goodsCode = "year";
        prices.add(price);

        // The permanent option is included only when OnlineConfig.isShowLimitTime() returns true
        // at build time. Because the result is cached and this class has no reload method, a later
        // change in that value is not picked up.
        if (OnlineConfig.isShowLimitTime()) {
            price = new ProPriceBean();

            price.nameResId = R.string.permanent;
            price.price = 2800;
            price.originalPrice = 12800;
            price.type = 3;
            price.goodsCode = "forever";
            prices.add(price);


        }


        price = new ProPriceBean();

        price.nameResId = R.string.three_months;
        price.price = 1500;
        price.originalPrice = 2500;
        price.type = 1;
        price.goodsCode = "quarter";
        prices.add(price);


        price = new ProPriceBean();

        price.nameResId = R.string.seven_days;
        price.price = 300;
        price.originalPrice = 1000;
        price.type = 0;
        price.goodsCode = "week";
        prices.add(price);
        ProPriceList.prices = prices;
    }


    /**
     * Null until the first getPrices call. No method in this class clears it.
     */
    public static volatile List<ProPriceBean> prices;
}
