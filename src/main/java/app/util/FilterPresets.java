/*
 * Builds and caches one list of film filter presets for the whole process. Each preset is a
 * HomeFilterBean holding image resource ids, display strings, a lookup-table path starting with
 * "clut/", an unlock rule, a category and tags. getFilters builds the list lazily on first use,
 * using double-checked locking on lock. Later calls return the cached list until reloadFilters
 * replaces it. loadFilters assembles a complete local list and only then assigns it to the
 * volatile filters field, and two trailing presets depend on a stored preference counter.
 */
package app.util;

import com.lm.lastroll.an.R;
import com.lm.lastroll.an.entity.HomeFilterBean;

import java.util.ArrayList;
import java.util.List;

public class FilterPresets {

    /**
     * Returns the cached preset list and builds it at most once across threads. The outer null
     * check skips locking on every call once the list is loaded. Callers receive the shared
     * ArrayList itself, so any change a caller makes is seen by every other caller.
     */
    public static List<HomeFilterBean> getFilters() {

        if (filters == null) {
            synchronized (lock) {
                // Checked again under the lock because another thread may have finished loading
                // after the unlocked check but before this thread got the lock. Without this
                // check, two threads could each build and publish a separate list.
                if (filters == null) {
                    loadFilters();
                }
            }

        }

        // On a normal return from loadFilters the field is non-null. If loadFilters throws, the
        // exception propagates, the field stays null, and the next call tries again.
        return filters;
    }

    /**
     * Rebuilds the list so that loadFilters reads the preference counter again and adds or drops
     * the trailing presets. If the list was never loaded, it does nothing and leaves the first
     * build to getFilters.
     */
    public static void reloadFilters() {

        if (filters != null) {
            // Empties the old list object in place before the new one is built. loadFilters then
            // assigns a different list, so code still holding the old reference from getFilters
            // sees it empty rather than refreshed.
            filters.clear();

            loadFilters();
        }
    }

    /**
     * Creates every preset in a fresh local list, which shadows the static field of the same name,
     * and assigns that list to the field as its last step. The list holds 20 fixed entries in the
     * order they are added, plus up to 2 conditional ones at the end. The local variable filter is
     * reused and reassigned for each entry, so each bean must be added before the next new
     * HomeFilterBean replaces it.
     */
    public static void loadFilters() {
        // The new list is filled here and published to the field only once it is complete.
        List<HomeFilterBean> filters = new ArrayList<>();


        // Every block sets the same fields. reelId, imgId and bigImgId take R.mipmap resource ids.
        // reelModel and reelModelDesc take literal strings. unlockTypeId, reelNameId, reelDescId
        // and classify take R.string ids.
        HomeFilterBean filter = new HomeFilterBean();
        filter.reelId = R.mipmap.ic_kodak_gold_200;
        filter.imgId = R.mipmap.ic_kodak_gold_200_img;
        filter.bigImgId = R.mipmap.bg_film_bp_kodak_gold_200;
        filter.reelModel = "Kodak Gold 200";
        filter.reelModelDesc = "Gold 200";
        // unlockType is a numeric code paired with a matching unlockTypeId label. The first twelve
        // presets use 1 through 12, each with its own label. Every preset after them uses 13 with
        // lock_type_pro.
        filter.unlockType = 1;
        filter.unlockTypeId = R.string.lock_type_free;
        // The path is used exactly as written, including its spaces and capital letters. Only the
        // last conditional preset uses an all-lowercase name with underscores.
        filter.filterUri = "clut/film_clut_kodak Gold 200.jpg";
        filter.reelNameId = R.string.reel_name_golden;
        filter.reelDescId = R.string.reel_model_kodak_gold_200;
        // Across this file, classify takes one of three string ids: portrait, selected or reprint.
        filter.classify = R.string.portrait;
        // Tags are appended to the bean's own tags list in this order. Most presets get three
        // tags, but four presets get only two.
        filter.tags.add(R.string.outdoor);
        filter.tags.add(R.string.portrait);
        filter.tags.add(R.string.a_sunny_day);
        // The add order is the list order. For example, this first preset sits at index 0 and the
        // twelfth, with unlockType 12, sits at index 11.
        filters.add(filter);


        filter = new HomeFilterBean();
        filter.reelId = R.mipmap.ic_kodak_tri_x_400;
        filter.imgId = R.mipmap.ic_kodak_tri_x_400_img;
        filter.bigImgId = R.mipmap.bg_film_bp_kodak_tri_x_400;
        filter.reelModel = "Kodak Tri-X 400";
        filter.reelModelDesc = "Tri-X 400";
        filter.unlockType = 2;
        filter.unlockTypeId = R.string.lock_type_watermark;
        filter.filterUri = "clut/film_clut_Kodak Tri-X 400.jpg";
        filter.reelNameId = R.string.reel_name_black_white;
        filter.reelDescId = R.string.reel_model_kodak_tri_x_400;
        filter.classify = R.string.portrait;
        filter.tags.add(R.string.black_and_white);
        filter.tags.add(R.string.portrait);
        filter.tags.add(R.string.outdoor);
        filters.add(filter);

        filter = new HomeFilterBean();
        filter.reelId = R.mipmap.ic_agfa_precisa_100;
        filter.imgId = R.mipmap.ic_agfa_precisa_100_img;
        filter.bigImgId = R.mipmap.bg_film_bp_agfa_precisa_100;
        filter.reelModel = "Agfa Precisa 100";
        filter.reelModelDesc = "Precisa 100";
        filter.unlockType = 3;
        filter.unlockTypeId = R.string.lock_type_shoot_3_photos;
        filter.filterUri = "clut/film_clut_Agfa Precisa 100.jpg";
        filter.reelNameId = R.string.reel_name_all_around;
        filter.reelDescId = R.string.reel_model_agfa_precisa_100;
        filter.classify = R.string.selected;
        filter.tags.add(R.string.portrait);
        filter.tags.add(R.string.architecture);
        filter.tags.add(R.string.studio);
        filters.add(filter);

        filter = new HomeFilterBean();
        filter.reelId = R.mipmap.ic_lomography_redscale_100;
        filter.imgId = R.mipmap.ic_lomography_redscale_100_img;
        filter.bigImgId = R.mipmap.bg_film_bp_lomography_redscale_100;
        filter.reelModel = "Lomography Redscale 100";
        filter.reelModelDesc = "Redscale 100";
        filter.unlockType = 4;
        filter.unlockTypeId = R.string.lock_type_share;
        filter.filterUri = "clut/film_clut_Lomography Redscale 100.jpg";
        filter.reelNameId = R.string.reel_name_romantic;
        filter.reelDescId = R.string.reel_model_lomography_redscale_100;
        filter.classify = R.string.reprint;
        filter.tags.add(R.string.warm_tone);
        filter.tags.add(R.string.outdoor);
        filter.tags.add(R.string.night);
        filters.add(filter);

        filter = new HomeFilterBean();
        filter.reelId = R.mipmap.ic_fuji_superia_800;
        filter.imgId = R.mipmap.ic_fuji_superia_800_img;
        filter.bigImgId = R.mipmap.bg_film_bp_fuji_superia_800;
        filter.reelModel = "Fuji Superia 800";
        filter.reelModelDesc = "Superia 800";
        filter.unlockType = 5;
        filter.unlockTypeId = R.string.lock_type_feedback;
        filter.filterUri = "clut/film_clut_Fuji Superia 800.jpg";
        filter.reelNameId = R.string.reel_name_wedding;
        filter.reelDescId = R.string.reel_model_fuji_superia_800;
        filter.classify = R.string.reprint;
        filter.tags.add(R.string.low_contrast);
        filter.tags.add(R.string.warm_tone);
        filter.tags.add(R.string.a_sunny_day);
        filters.add(filter);

        filter = new HomeFilterBean();
        filter.reelId = R.mipmap.ic_kodak_kodachrome_25;
        filter.imgId = R.mipmap.ic_kodak_kodachrome_25_img;
        filter.bigImgId = R.mipmap.bg_film_bp_kodak_kodachrome_25;
        filter.reelModel = "Kodak Kodachrome 25";
        filter.reelModelDesc = "Kodachrome 25";
        filter.unlockType = 6;
        filter.unlockTypeId = R.string.lock_type_shoot_10_photos;
        filter.filterUri = "clut/film_clut_Kodak Kodachrome 25.jpg";
        filter.reelNameId = R.string.reel_name_profession;
        filter.reelDescId = R.string.reel_model_kodak_kodachrome_25;
        filter.classify = R.string.selected;
        filter.tags.add(R.string.major);
        filter.tags.add(R.string.street_photography);
        filter.tags.add(R.string.outdoor);
        filters.add(filter);

        filter = new HomeFilterBean();
        filter.reelId = R.mipmap.ic_fuji_provia_100f;
        filter.imgId = R.mipmap.ic_fuji_provia_100f_img;
        filter.bigImgId = R.mipmap.bg_film_bp_fuji_provia_100;
        filter.reelModel = "Fuji Provia 100";
        filter.reelModelDesc = "Provia 100";
        filter.unlockType = 7;
        filter.unlockTypeId = R.string.lock_type_shoot_39_photos;
        filter.filterUri = "clut/film_clut_Fuji Provia 100.jpg";
        filter.reelNameId = R.string.reel_name_profession;
        filter.reelDescId = R.string.reel_model_fuji_provia_100;
        filter.classify = R.string.portrait;
        filter.tags.add(R.string.portrait);
        filter.tags.add(R.string.a_sunny_day);
        filter.tags.add(R.string.blues);
        filters.add(filter);

        filter = new HomeFilterBean();
        filter.reelId = R.mipmap.ic_fuji_superia_200;
        filter.imgId = R.mipmap.ic_fuji_superia_200_img;
        filter.bigImgId = R.mipmap.bg_film_bp_fuji_superia_200;
        filter.reelModel = "Fuji Superia 200";
        filter.reelModelDesc = "Superia 200";
        filter.unlockType = 8;
        filter.unlockTypeId = R.string.lock_type_shoot_106_photos;
        filter.filterUri = "clut/film_clut_Fuji Superia 200.jpg";
        filter.reelNameId = R.string.reel_name_japanese_style;
        filter.reelDescId = R.string.reel_model_fuji_superia_200;
        filter.classify = R.string.reprint;
        filter.tags.add(R.string.street_photography);
        filter.tags.add(R.string.solar_system);
        filter.tags.add(R.string.sunlight);
        filters.add(filter);

        filter = new HomeFilterBean();
        filter.reelId = R.mipmap.ic_llford_delta_400;
        filter.imgId = R.mipmap.ic_llford_delta_400_img;
        filter.bigImgId = R.mipmap.bg_film_bp_ilford_delta_400;
        filter.reelModel = "Ilford Delta 400";
        filter.reelModelDesc = "Delta 400";
        filter.unlockType = 9;
        filter.unlockTypeId = R.string.lock_type_shoot_199_photos;
        filter.filterUri = "clut/film_clut_Ilford Delta 400.jpg";
        filter.reelNameId = R.string.reel_name_pan;
        filter.reelDescId = R.string.reel_model_ilford_delta_400;
        filter.classify = R.string.reprint;
        filter.tags.add(R.string.black_and_white);
        filter.tags.add(R.string.outdoor);
        filter.tags.add(R.string.indoor);
        filters.add(filter);

        filter = new HomeFilterBean();
        filter.reelId = R.mipmap.ic_agfa_vista_200;
        filter.imgId = R.mipmap.ic_agfa_vista_200_img;
        filter.bigImgId = R.mipmap.bg_film_bp_agfa_vista_200;
        filter.reelModel = "Agfa Vista 200";
        filter.reelModelDesc = "Vista 200";
        filter.unlockType = 10;
        filter.unlockTypeId = R.string.lock_type_shoot_369_photos;
        filter.filterUri = "clut/film_clut_Agfa Vista 200.jpg";
        filter.reelNameId = R.string.reel_name_hk_vintage;
        filter.reelDescId = R.string.reel_model_agfa_vista_200;
        filter.classify = R.string.selected;
        filter.tags.add(R.string.retro);
        filter.tags.add(R.string.overcast);
        filter.tags.add(R.string.hong_kong_style);
        filters.add(filter);

        filter = new HomeFilterBean();
        filter.reelId = R.mipmap.ic_kodak_ektar_100;
        filter.imgId = R.mipmap.ic_kodak_ektar_100_img;
        filter.bigImgId = R.mipmap.bg_film_bp_kodak_ektar_100;
        filter.reelModel = "Kodak Ektar 100";
        filter.reelModelDesc = "Ektar 100";
        filter.unlockType = 11;
        filter.unlockTypeId = R.string.lock_type_shoot_699_photos;
        filter.filterUri = "clut/film_clut_Kodak Ektar 100.jpg";
        filter.reelNameId = R.string.reel_name_nature;
        filter.reelDescId = R.string.reel_model_kodak_ektar_100;
        filter.classify = R.string.reprint;
        filter.tags.add(R.string.solar_system);
        filter.tags.add(R.string.still_life);
        filter.tags.add(R.string.a_sunny_day);
        filters.add(filter);

        filter = new HomeFilterBean();
        filter.reelId = R.mipmap.ic_agfa_ultra_color_100;
        filter.imgId = R.mipmap.ic_agfa_ultra_color_100_img;
        filter.bigImgId = R.mipmap.bg_film_bp_agfa_ultra_color_100;
        filter.reelModel = "Agfa Ultra Color 100";
        filter.reelModelDesc = "Agfa 100";
        filter.unlockType = 12;
        filter.unlockTypeId = R.string.lock_type_shoot_1099_photos;
        filter.filterUri = "clut/film_clut_Agfa Ultra Color 100.jpg";
        filter.reelNameId = R.string.reel_name_romantic;
        filter.reelDescId = R.string.reel_model_agfa_ultra_color_100;
        filter.classify = R.string.portrait;
        filter.tags.add(R.string.a_sunny_day);
        filter.tags.add(R.string.outdoor);
        filter.tags.add(R.string.portrait);
        filters.add(filter);

        // PRO_REEL start
        filter = new HomeFilterBean();
        // From here to the end of the fixed part, all entries share unlockType 13 and the
        // lock_type_pro label. There are eight of these, bringing the fixed presets to 20 in total
        // (12 + 8).
        filter.reelId = R.mipmap.ic_fuji_sensia_100;
        filter.imgId = R.mipmap.ic_fuji_sensia_100_img;
        filter.bigImgId = R.mipmap.bg_film_bp_fuji_sensia_100;
        filter.reelModel = "Fuji Sensia 100";
        filter.reelModelDesc = "Sensia 100";
        filter.unlockType = 13;
        filter.unlockTypeId = R.string.lock_type_pro;
        filter.filterUri = "clut/film_clut_Fuji Sensia 100.jpg";
        filter.reelNameId = R.string.reel_name_high_saturation;
        filter.reelDescId = R.string.reel_model_fuji_sensia_100;
        filter.classify = R.string.selected;
        filter.tags.add(R.string.architecture);
        filter.tags.add(R.string.portrait);
        filter.tags.add(R.string.outdoor);
        filters.add(filter);

        filter = new HomeFilterBean();
        filter.reelId = R.mipmap.ic_fuji_velvia_50;
        filter.imgId = R.mipmap.ic_fuji_velvia_50_img;
        filter.bigImgId = R.mipmap.bg_film_bp_fuji_velvia_50;
        filter.reelModel = "Fuji Velvia 50";
        filter.reelModelDesc = "Velvia 50";
        filter.unlockType = 13;
        filter.unlockTypeId = R.string.lock_type_pro;
        filter.filterUri = "clut/film_clut_Fuji Velvia 50.jpg";
        filter.reelNameId = R.string.reel_name_landscape;
        filter.reelDescId = R.string.reel_model_fuji_velvia_50;
        filter.classify = R.string.selected;
        filter.tags.add(R.string.scenery);
        filter.tags.add(R.string.still_life);
        filter.tags.add(R.string.outdoor);
        filters.add(filter);

        filter = new HomeFilterBean();
        filter.reelId = R.mipmap.ic_kodak_portra_160;
        filter.imgId = R.mipmap.ic_kodak_portra_160_img;
        filter.bigImgId = R.mipmap.bg_film_bp_kodak_portra_160;
        filter.reelModel = "Kodak Portra 160";
        filter.reelModelDesc = "Portra 160";
        filter.unlockType = 13;
        filter.unlockTypeId = R.string.lock_type_pro;
        filter.filterUri = "clut/film_clut_Kodak Portra 160.jpg";
        filter.reelNameId = R.string.reel_name_all_around;
        filter.reelDescId = R.string.reel_model_kodak_portra_160;
        filter.classify = R.string.reprint;
        filter.tags.add(R.string.film);
        filter.tags.add(R.string.sunlight);
        filter.tags.add(R.string.warm_tone);
        filters.add(filter);

        filter = new HomeFilterBean();
        filter.reelId = R.mipmap.ic_kodak_ektachrome_e100;
        filter.imgId = R.mipmap.ic_kodak_ektachrome_e100_img;
        filter.bigImgId = R.mipmap.bg_film_bp_kodak_ektachrome_e100;
        filter.reelModel = "Kodak Ektachrome E100";
        filter.reelModelDesc = "Ektachrome E100";
        filter.unlockType = 13;
        filter.unlockTypeId = R.string.lock_type_pro;
        filter.filterUri = "clut/film_clut_Kodak Ektachrome E100.jpg";
        filter.reelNameId = R.string.reel_name_movie;
        filter.reelDescId = R.string.reel_model_kodak_ektachrome_e100;
        filter.classify = R.string.portrait;
        filter.tags.add(R.string.film);
        filter.tags.add(R.string.portrait);
        filter.tags.add(R.string.still_life);
        filters.add(filter);

        filter = new HomeFilterBean();
        filter.reelId = R.mipmap.ic_fuji_pro_160c;
        filter.imgId = R.mipmap.ic_fuji_pro_160c_img;
        filter.bigImgId = R.mipmap.bg_film_bp_fuji_pro_160c;
        filter.reelModel = "Fuji pro 160c";
        filter.reelModelDesc = "Pro 160c";
        filter.unlockType = 13;
        filter.unlockTypeId = R.string.lock_type_pro;
        filter.filterUri = "clut/film_clut_Fuji Pro 160c.jpg";
        filter.reelNameId = R.string.reel_name_all_around;
        filter.reelDescId = R.string.reel_model_fuji_pro_160c;
        filter.classify = R.string.selected;
        // One of the four presets that receive only two tags.
        filter.tags.add(R.string.overcast);
        filter.tags.add(R.string.indoor);
        filters.add(filter);

        filter = new HomeFilterBean();
        filter.reelId = R.mipmap.ic_fuji_astia_100f;
        filter.imgId = R.mipmap.ic_fuji_astia_100f_img;
        filter.bigImgId = R.mipmap.bg_film_bp_fuji_astia_100f;
        filter.reelModel = "Fuji Astia 100f";
        filter.reelModelDesc = "Astia 100f";
        filter.unlockType = 13;
        filter.unlockTypeId = R.string.lock_type_pro;
        filter.filterUri = "clut/film_clut_Fuji Astia 100f.jpg";
        filter.reelNameId = R.string.reel_name_classic;
        filter.reelDescId = R.string.reel_model_fuji_astia_100f;
        filter.classify = R.string.portrait;
        filter.tags.add(R.string.portrait);
        // Also a two-tag preset, like the one after it.
        filter.tags.add(R.string.a_sunny_day);
        filters.add(filter);

        filter = new HomeFilterBean();
        filter.reelId = R.mipmap.ic_lomography_negative_400;
        filter.imgId = R.mipmap.ic_lomography_negative_400_img;
        filter.bigImgId = R.mipmap.bg_film_bp_lomography_negative_400;
        filter.reelModel = "Lomography Negative 400";
        filter.reelModelDesc = "Lomography 400";
        filter.unlockType = 13;
        filter.unlockTypeId = R.string.lock_type_pro;
        filter.filterUri = "clut/film_clut_Lomography Negative 400.jpg";
        filter.reelNameId = R.string.reel_name_golden;
        filter.reelDescId = R.string.reel_model_lomography_negative_400;
        filter.classify = R.string.portrait;
        filter.tags.add(R.string.portrait);
        filter.tags.add(R.string.a_sunny_day);
        filters.add(filter);

        filter = new HomeFilterBean();
        filter.reelId = R.mipmap.ic_kodak_elite_color_200;
        filter.imgId = R.mipmap.ic_kodak_elite_color_200_img;
        filter.bigImgId = R.mipmap.bg_film_bp_kodak_elite_color_200;
        filter.reelModel = "Kodak Elite Color 200";
        filter.reelModelDesc = "Kodak Color 200";
        filter.unlockType = 13;
        filter.unlockTypeId = R.string.lock_type_pro;
        filter.filterUri = "clut/film_clut_Kodak Elite Color 200.jpg";
        filter.reelNameId = R.string.reel_name_movie;
        filter.reelDescId = R.string.reel_model_kodak_elite_color_200;
        filter.classify = R.string.reprint;
        filter.tags.add(R.string.film);
        filter.tags.add(R.string.sunlight);
        filter.tags.add(R.string.outdoor);
        filters.add(filter);

        // PRO_REEL end

        int newContentIndex = PrefsHelper.getInt("new_content_dialog_num");
        // newContentIndex holds the stored "new_content_dialog_num" value, and the two checks are
        // cumulative. For example, a value of 0 or 1 adds neither extra preset, 2 adds only the
        // first, and 3 or more adds both. This gives 20, 21 or 22 entries; a negative value adds
        // none.
        if (newContentIndex > 1) {
            filter = new HomeFilterBean();
            filter.reelId = R.mipmap.ic_agfa_color_200;
            filter.imgId = R.mipmap.ic_agfa_color_200_img;
            filter.bigImgId = R.mipmap.bg_film_bp_agfa_color_200;
            filter.reelModel = "Agfa Color XR 200";
            filter.reelModelDesc = "Color XR 200";
            filter.unlockType = 13;
            filter.unlockTypeId = R.string.lock_type_pro;
            filter.filterUri = "clut/film_clut_Agfa Color XR 200.jpg";
            filter.reelNameId = R.string.reel_name_all_around;
            filter.reelDescId = R.string.reel_model_agfa_color_200;
            filter.classify = R.string.selected;
            filter.tags.add(R.string.still_life);
            filter.tags.add(R.string.scenery);
            filter.tags.add(R.string.portrait);
            // isNew is set only on the two conditional presets. The fixed presets keep whatever
            // value HomeFilterBean gives it by default.
            filter.isNew = true;
            filters.add(filter);

        }
        // This needs a value above 2, which also satisfies the previous check. So this preset
        // always follows the other conditional one and lands at index 21.
        if (newContentIndex > 2) {
            filter = new HomeFilterBean();
            filter.reelId = R.mipmap.ic_kodak_portra_800;
            filter.imgId = R.mipmap.ic_kodak_portra_800_img;
            filter.bigImgId = R.mipmap.bg_film_bp_kodak_portra_800;
            filter.reelModel = "Kodak Portra 800 hc";
            filter.reelModelDesc = "Portra 800 hc";
            filter.unlockType = 13;
            filter.unlockTypeId = R.string.lock_type_pro;
            filter.filterUri = "clut/film_clut_kodak_portra_800.jpg";
            filter.reelNameId = R.string.reel_name_classic;
            filter.reelDescId = R.string.reel_model_kodak_portra_800;
            filter.classify = R.string.reprint;
            filter.tags.add(R.string.sunlight);
            filter.tags.add(R.string.outdoor);
            // Like the other conditional entry, this has two tags and is marked new.
            filter.isNew = true;
            filters.add(filter);

        }
        // Assigning the volatile field last makes every add above visible to threads that later
        // read the field without the lock. If anything above throws, the field keeps its previous
        // value: null on a first load, or the cleared old list during reloadFilters.
        FilterPresets.filters = filters;
    }

    /**
     * The monitor taken only by getFilters for the first build. loadFilters and reloadFilters run
     * without it.
     */
    public static Object lock = new Object();
    /**
     * Null until the first load completes. It is volatile so that the unlocked read in getFilters
     * sees either null or a fully built list, which double-checked locking depends on.
     */
    public static volatile List<HomeFilterBean> filters;
}
