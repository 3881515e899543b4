/*
 * Maps ad slot ids to the names used when reporting on those slots, with error as the fallback.
 * Each constant holds a mutable id and name. getName scans the constants in declaration order and
 * returns the name of the first one whose id equals the argument. It returns error's name for an
 * empty or unknown id.
 */
package com.selrinia.aprilIdiom.network.logReport;

import com.selrinia.aprilIdiom.util.LogUtil;
import com.selrinia.aprilIdiom.util.StringUtils;

public enum AdNameEnum {
    /**
     * Each constant passes its slot id and then its report name. getName matches ids with equals,
     * so a lookup id must match exactly, including case.
     */
    splashScj("YOUR_AD_SLOT_ID_01", "splash"),
    rewardScjFiveSave("YOUR_AD_SLOT_ID_02", "reward-fiveSave"),
    splashScjPrizeDraw("YOUR_AD_SLOT_ID_03", "reward-prizeDraw"),
    splashScjResurrection("YOUR_AD_SLOT_ID_04", "reward-resurrection"),
    splashScjRain("YOUR_AD_SLOT_ID_05", "reward-rain"),
    splashScjPass("YOUR_AD_SLOT_ID_06", "reward-pass"),
    splashScjAnswer("YOUR_AD_SLOT_ID_07", "reward-answer"),
    splashScjClick("YOUR_AD_SLOT_ID_08", "reward-click"),
    splashScjSign("YOUR_AD_SLOT_ID_09", "reward-sign"),
    splashScjHP("YOUR_AD_SLOT_ID_10", "reward-HP"),
    splashCsjTask("YOUR_AD_SLOT_ID_11", "reward-task"),

    // 任务融合
    rewardCsjTask03("YOUR_AD_SLOT_ID_12", "csj-reward-003-fiveSave"),
    /**
     * Report names repeat across constants, so only the id identifies a constant. Lookup runs from
     * id to name, and there is none the other way.
     */
    rewardGdtTask03("YOUR_AD_SLOT_ID_13", "gdt-reward-003-fiveSave"),

    rewardCsjTask02("YOUR_AD_SLOT_ID_14", "csj-reward-003-fiveSave"),
    rewardGdtTask02("YOUR_AD_SLOT_ID_15", "gdt-reward-003-fiveSave"),

    rewardCsjTask01("YOUR_AD_SLOT_ID_16", "csj-reward-003-fiveSave"),
    rewardGdtTask01("YOUR_AD_SLOT_ID_17", "gdt-reward-003-fiveSave"),

    //  开屏融合
    splashCsj03("YOUR_AD_SLOT_ID_18", "csj-splash-003"),
    splashGdt03("YOUR_AD_SLOT_ID_19", "gdt-splash-003"),

    splashCsj02("YOUR_AD_SLOT_ID_20", "csj-splash-002"),
    splashGdt02("YOUR_AD_SLOT_ID_21", "gdt-splash-002"),

    splashCsj01("YOUR_AD_SLOT_ID_22", "csj-splash-001"),
    splashGdt01("YOUR_AD_SLOT_ID_23", "gdt-splash-001"),


    // 领全部融合
    rewardCsjFiveSave03("YOUR_AD_SLOT_ID_24", "csj-reward-003-fiveSave"),
    rewardGdtFiveSave03("YOUR_AD_SLOT_ID_25", "gdt-reward-003-fiveSave"),

    rewardCsjFiveSave02("YOUR_AD_SLOT_ID_26", "csj-reward-003-fiveSave"),
    rewardGdtFiveSave02("YOUR_AD_SLOT_ID_27", "gdt-reward-003-fiveSave"),

    rewardCsjFiveSave01("YOUR_AD_SLOT_ID_28", "csj-reward-003-fiveSave"),
    rewardGdtFiveSave01("YOUR_AD_SLOT_ID_29", "gdt-reward-003-fiveSave"),

    //开奖融合
    rewardCsjPrizeDraw03("YOUR_AD_SLOT_ID_30", "csj-reward-003-prizeDraw"),
    rewardGdtPrizeDraw03("YOUR_AD_SLOT_ID_31", "gdt-reward-003-prizeDraw"),

    rewardCsjPrizeDraw02("YOUR_AD_SLOT_ID_32", "csj-reward-003-prizeDraw"),
    rewardGdtPrizeDraw02("YOUR_AD_SLOT_ID_33", "gdt-reward-003-prizeDraw"),

    rewardCsjPrizeDraw01("YOUR_AD_SLOT_ID_34", "csj-reward-003-prizeDraw"),
    rewardGdtPrizeDraw01("YOUR_AD_SLOT_ID_29", "gdt-reward-003-prizeDraw"),

    // 复活
    rewardCsjResurrection03("YOUR_AD_SLOT_ID_35", "csj-reward-003-resurrection"),
    rewardGdtResurrection03("YOUR_AD_SLOT_ID_36", "gdt-reward-003-resurrection"),

    rewardCsjResurrection02("YOUR_AD_SLOT_ID_32", "csj-reward-003-resurrection"),
    rewardGdtResurrection02("YOUR_AD_SLOT_ID_37", "gdt-reward-003-resurrection"),

    rewardCsjResurrection01("YOUR_AD_SLOT_ID_38", "csj-reward-003-resurrection"),
    rewardGdtResurrection01("YOUR_AD_SLOT_ID_39", "gdt-reward-003-resurrection"),

    // 天降
    rewardCsjRain03("YOUR_AD_SLOT_ID_40", "csj-reward-003-rain"),
    rewardGdtRain03("YOUR_AD_SLOT_ID_41", "gdt-reward-003-rain"),

    rewardCsjRain02("YOUR_AD_SLOT_ID_42", "csj-reward-003-rain"),
    rewardGdtRain02("YOUR_AD_SLOT_ID_43", "gdt-reward-003-rain"),

    rewardCsjRain01("YOUR_AD_SLOT_ID_44", "csj-reward-003-rain"),
    rewardGdtRain01("YOUR_AD_SLOT_ID_45", "gdt-reward-003-rain"),

    // 过关斩将
    rewardCsjPass03("YOUR_AD_SLOT_ID_46", "csj-reward-003-pass"),
    rewardGdtPass03("YOUR_AD_SLOT_ID_47", "gdt-reward-003-pass"),

    rewardCsjPass02("YOUR_AD_SLOT_ID_48", "csj-reward-003-pass"),
    rewardGdtPass02("YOUR_AD_SLOT_ID_49", "gdt-reward-003-pass"),

    rewardCsjPass01("YOUR_AD_SLOT_ID_50", "csj-reward-003-pass"),
    rewardGdtPass01("YOUR_AD_SLOT_ID_51", "gdt-reward-003-pass"),

    // 答题
    rewardCsjAnswer03("YOUR_AD_SLOT_ID_52", "csj-reward-003-answer"),
    rewardGdtAnswer03("YOUR_AD_SLOT_ID_53", "gdt-reward-003-answer"),

    rewardCsjAnswer02("YOUR_AD_SLOT_ID_54", "csj-reward-003-answer"),
    rewardGdtAnswer02("YOUR_AD_SLOT_ID_55", "gdt-reward-003-answer"),

    rewardCsjAnswer01("YOUR_AD_SLOT_ID_56", "csj-reward-003-answer"),
    rewardGdtAnswer01("YOUR_AD_SLOT_ID_57", "gdt-reward-003-answer"),

    // 消除
    rewardCsjClick03("YOUR_AD_SLOT_ID_58", "csj-reward-003-click"),
    rewardGdtClick03("YOUR_AD_SLOT_ID_59", "gdt-reward-003-click"),

    rewardCsjClick02("YOUR_AD_SLOT_ID_60", "csj-reward-003-click"),
    rewardGdtClick02("YOUR_AD_SLOT_ID_61", "gdt-reward-003-click"),

    rewardCsjClick01("YOUR_AD_SLOT_ID_62", "csj-reward-003-click"),
    rewardGdtClick01("YOUR_AD_SLOT_ID_63", "gdt-reward-003-click"),

    // 签到
    rewardCsjSign03("YOUR_AD_SLOT_ID_64", "csj-reward-003-sign"),
    rewardGdtSign03("YOUR_AD_SLOT_ID_65", "gdt-reward-003-sign"),

    rewardCsjSign02("YOUR_AD_SLOT_ID_66", "csj-reward-003-sign"),
    rewardGdtSign02("YOUR_AD_SLOT_ID_67", "gdt-reward-003-sign"),

    rewardCsjSign01("YOUR_AD_SLOT_ID_68", "csj-reward-003-sign"),
    rewardGdtSign01("YOUR_AD_SLOT_ID_69", "gdt-reward-003-sign"),

    // 血量
    rewardCsjHP03("YOUR_AD_SLOT_ID_64", "csj-reward-003-HP"),
    rewardGdtHP03("YOUR_AD_SLOT_ID_65", "gdt-reward-003-HP"),

    rewardCsjHP02("YOUR_AD_SLOT_ID_66", "csj-reward-003-HP"),
    rewardGdtHP02("YOUR_AD_SLOT_ID_67", "gdt-reward-003-HP"),

    rewardCsjHP01("YOUR_AD_SLOT_ID_68", "csj-reward-003-HP"),
    rewardGdtHP01("YOUR_AD_SLOT_ID_69", "gdt-reward-003-HP"),


    /**
     * Fallback whose name getName returns for empty and unmatched ids. Empty input returns before
     * the loop, so the empty id declared here is never what a lookup matches on.
     */
    error("", "无");

    /**
     * Not final, so the setters below change the single shared instance of a constant for every
     * caller, and this includes later getName lookups.
     */
    private String id;
    private String name;

    /**
     * Leaves id and name null. Every declared constant uses the two-argument constructor instead.
     */
    AdNameEnum() {
    }

    AdNameEnum(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * A linear scan over values(), which builds a new array on each call. If two constants share
     * an id, the one declared first wins. For example, splashCsj02's id returns "csj-splash-002",
     * and an id that no constant declares is logged and mapped to error's name.
     */
    public static String getName(String id) {
        if (StringUtils.isEmptyString(id)) {
            return error.getName();
        }
        for (AdNameEnum status : AdNameEnum.values()) {
            if (id.equals(status.getId())) {
                return status.getName();
            }
        }
        // Only non-empty ids with no match are logged, because empty ids return earlier without a
        // log line.
        LogUtil.log("error id = " + id);
        return error.getName();
    }

    public String getId() {
        return id;
    }

    /**
     * Changing an id here changes which lookup id getName maps to this constant, for as long as
     * the process runs.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /**
     * The new name is what getName returns for this constant's id from then on.
     */
    public void setName(String name) {
        this.name = name;
    }
}
