/*
 * Reads and writes member attribute values through PreferencesManager, keyed by the
 * ATTRIBUTE_TYPE_* strings, and supplies choice lists for attributes that have fixed options. Each
 * getValue or setValue call builds a new PreferencesManager from the given Context, so this class
 * keeps no preference state of its own. getMasterData first calls initial, which clears the shared
 * static masterDataMap and refills it from the Prefecture enum, and then looks up the key. Only
 * the prefecture key ever receives an entry, so every other key gets null.
 */
package life.nafco.ma.manager;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import life.nafco.PreferencesManager;
import life.nafco.ma.data.MemberAttributeMasterDataItem;

public class MemberAttributeManager {

    /**
     * 会員情報属性キー値
     */
    public static final String ATTRIBUTE_TYPE_NAME = "attribute_name";                      // 名前
    public static final String ATTRIBUTE_TYPE_ZIP_CODE = "attribute_zip_code";              // 郵便番号
    public static final String ATTRIBUTE_TYPE_PREFECTURE = "attribute_prefecture";          // 都道府県
    public static final String ATTRIBUTE_TYPE_JOB = "attribute_job";                        // 職業
    public static final String ATTRIBUTE_TYPE_BRAND = "attribute_brand";                    // ブランド
    public static final String ATTRIBUTE_TYPE_GENDER = "attribute_gender";                  // 性別
    public static final String ATTRIBUTE_TYPE_BIRTH_YEAR = "attribute_birth_year";          // 年
    public static final String ATTRIBUTE_TYPE_BIRTH_MONTH = "attribute_birth_month";        // 月
    public static final String ATTRIBUTE_TYPE_BIRTH_DAY = "attribute_birth_day";            // 日
    public static final String ATTRIBUTE_TYPE_BLOOD_TYPE = "attribute_blood_type";          // 血液型
    public static final String ATTRIBUTE_TYPE_MANAGE_CODE = "attribute_manage_code";        // 管理コード
    public static final String ATTRIBUTE_TYPE_OPT_1 = "attribute_opt1";                     // 任意入力1
    public static final String ATTRIBUTE_TYPE_OPT_2 = "attribute_opt2";                     // 任意入力2
    public static final String ATTRIBUTE_TYPE_OPT_3 = "attribute_opt3";                     // 任意入力3
    public static final String ATTRIBUTE_TYPE_OPT_4 = "attribute_opt4";                     // 任意入力4
    public static final String ATTRIBUTE_TYPE_OPT_5 = "attribute_opt5";                     // 任意入力5
    public static final String ATTRIBUTE_TYPE_OPT_6 = "attribute_opt6";                     // 任意入力6
    public static final String ATTRIBUTE_TYPE_OPT_7 = "attribute_opt7";                     // 任意入力7
    public static final String ATTRIBUTE_TYPE_OPT_8 = "attribute_opt8";                     // 任意入力8
    public static final String ATTRIBUTE_TYPE_OPT_9 = "attribute_opt9";                     // 任意入力9
    public static final String ATTRIBUTE_TYPE_OPT_10 = "attribute_opt10";                   // 任意入力10

    private static final String MULTI_SELECT_DATA = "multi_select_data";                    // 複数選択データ

    // キーのマスタリスト
    private static final List<String> keyList = new ArrayList<>();

    /**
     * マスタデータマップ
     */
    private static final LinkedHashMap<String, List<MemberAttributeMasterDataItem>> masterDataMap = new LinkedHashMap<>();

    static {
        // Filled once when the class loads, in declaration order from NAME through OPT_10, which
        // gives 21 entries: eleven fixed attributes followed by ten optional ones.
        keyList.add(ATTRIBUTE_TYPE_NAME);
        keyList.add(ATTRIBUTE_TYPE_ZIP_CODE);
        keyList.add(ATTRIBUTE_TYPE_PREFECTURE);
        keyList.add(ATTRIBUTE_TYPE_JOB);
        keyList.add(ATTRIBUTE_TYPE_BRAND);
        keyList.add(ATTRIBUTE_TYPE_GENDER);
        keyList.add(ATTRIBUTE_TYPE_BIRTH_YEAR);
        keyList.add(ATTRIBUTE_TYPE_BIRTH_MONTH);
        keyList.add(ATTRIBUTE_TYPE_BIRTH_DAY);
        keyList.add(ATTRIBUTE_TYPE_BLOOD_TYPE);
        keyList.add(ATTRIBUTE_TYPE_MANAGE_CODE);
        keyList.add(ATTRIBUTE_TYPE_OPT_1);
        keyList.add(ATTRIBUTE_TYPE_OPT_2);
        keyList.add(ATTRIBUTE_TYPE_OPT_3);
        keyList.add(ATTRIBUTE_TYPE_OPT_4);
        keyList.add(ATTRIBUTE_TYPE_OPT_5);
        keyList.add(ATTRIBUTE_TYPE_OPT_6);
        keyList.add(ATTRIBUTE_TYPE_OPT_7);
        keyList.add(ATTRIBUTE_TYPE_OPT_8);
        keyList.add(ATTRIBUTE_TYPE_OPT_9);
        keyList.add(ATTRIBUTE_TYPE_OPT_10);
    }

    /**
     * 会員情報属性の値を取得
     *
     * @param context コンテキスト
     * @param key     キー
     * @return 値
     */
    public static String getValue(final Context context, @NonNull final String key) {
        // A new PreferencesManager is created from the passed Context on every call, and any key
        // string is forwarded as given, including keys that are not among this class's constants.
        return new PreferencesManager(context).getMemberAttributeValue(key);
    }

    /**
     * 会員情報属性の値を設定
     *
     * @param context コンテキスト
     * @param key     キー
     * @param value   設定値
     */
    public static void setValue(final Context context, @NonNull final String key, final String value) {
        // The value is written through a new PreferencesManager too, so a later getValue sees it
        // only through that shared preference storage and never through a field of this class.
        new PreferencesManager(context).setMemberAttributeValue(key, value);
    }

    /**
     * メンバ属性マスタデータ初期化
     *
     * @param context コンテキスト
     */
    private static void initial(final Context context) {
        // Clearing first means each rebuild starts empty, so entries never pile up across repeated
        // getMasterData calls; the map is static and shared by all callers.
        masterDataMap.clear();
        List<MemberAttributeMasterDataItem> masterDataList;

        // 都道府県マスタ
        masterDataList = new ArrayList<>();
        // Prefecture.values() returns constants in declaration order, so the list runs from id "1"
        // (北海道) to id "47" (沖縄県), 47 items in all.
        for (final Prefecture key : Prefecture.values()) {
            masterDataList.add(new MemberAttributeMasterDataItem(key.getId(), key.getPrefecture()));
        }
        // This is the only put, so after initial returns masterDataMap holds exactly one key.
        masterDataMap.put(MemberAttributeManager.ATTRIBUTE_TYPE_PREFECTURE, masterDataList);
    }

    /**
     * マスタデータを取得
     *
     * @param context コンテキスト
     * @param key     キー
     * @return マスタデータのリスト
     */
    public static List<MemberAttributeMasterDataItem> getMasterData(final Context context, @NonNull final String key) {
        // The map is rebuilt on every call, so each call returns a new list, and a caller changing
        // an earlier result does not affect later calls. A key such as ATTRIBUTE_TYPE_JOB has no
        // entry, so get returns null for it.
        MemberAttributeManager.initial(context);
        return masterDataMap.get(key);
    }

    /**
     * 都道府県
     */
    private enum Prefecture {

        /**
         * Ids are decimal strings from 1 to 47 in enum order. In initial each id becomes the first
         * MemberAttributeMasterDataItem argument and the Japanese name the second.
         */
        HOKKAIDO("1", "北海道"),
        AOMORI("2", "青森県"),
        IWATE("3", "岩手県"),
        MIYAGI("4", "宮城県"),
        AKITA("5", "秋田県"),
        YAMAGATA("6", "山形県"),
        FUKUSHIMA("7", "福島県"),
        IBARAKI("8", "茨城県"),
        TOCHIGI("9", "栃木県"),
        GUNMA("10", "群馬県"),
        SAITAMA("11", "埼玉県"),
        CHIBA("12", "千葉県"),
        TOKYO("13", "東京都"),
        KANAGAWA("14", "神奈川県"),
        NIIGATA("15", "新潟県"),
        TOYAMA("16", "富山県"),
        ISHIKAWA("17", "石川県"),
        FUKUI("18", "福井県"),
        YAMANASHI("19", "山梨県"),
        NAGANO("20", "長野県"),
        GIFU("21", "岐阜県"),
        SHIZUOKA("22", "静岡県"),
        AICHI("23", "愛知県"),
        MIE("24", "三重県"),
        SHIGA("25", "滋賀県"),
        KYOTO("26", "京都府"),
        OSAKA("27", "大阪府"),
        HYOGO("28", "兵庫県"),
        NARA("29", "奈良県"),
        WAKAYAMA("30", "和歌山県"),
        TOTTORI("31", "鳥取県"),
        SHIMANE("32", "島根県"),
        OKAYAMA("33", "岡山県"),
        HIROSHIMA("34", "広島県"),
        YAMAGUCHI("35", "山口県"),
        TOKUSHIMA("36", "徳島県"),
        KAGAWA("37", "香川県"),
        EHIME("38", "愛媛県"),
        KOCHI("39", "高知県"),
        FUKUOKA("40", "福岡県"),
        SAGA("41", "佐賀県"),
        NAGASAKI("42", "長崎県"),
        KUMAMOTO("43", "熊本県"),
        OITA("44", "大分県"),
        MIYAZAKI("45", "宮崎県"),
        KAGOSHIMA("46", "鹿児島県"),
        OKINAWA("47", "沖縄県");

        private final String id;

        private final String prefecture;

        Prefecture(final String id, final String prefecture) {
            this.id = id;
            this.prefecture = prefecture;
        }

        public String getId() {
            return this.id;
        }

        public String getPrefecture() {
            return this.prefecture;
        }
    }
}
