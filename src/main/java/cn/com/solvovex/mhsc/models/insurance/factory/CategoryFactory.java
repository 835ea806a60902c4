/*
 * Maps one summary record to category objects in two steps. The list method picks and splits the
 * code string and passes each trimmed code to the single-code method. That method switches on
 * fixed codes and builds the matching category, with a summary made from the person id, enrollment
 * date and that insurance's year-month range. The code itself becomes the category's type, so
 * match works with values like "301". Nothing is cached between calls.
 */
package cn.com.solvovex.mhsc.models.insurance.factory;

import android.content.Context;
import android.text.TextUtils;

import cn.com.solvovex.mhsc.models.insurance.beans.InsuranceSummaryData;
import cn.com.solvovex.mhsc.models.insurance.categories.BaseCategory;
import cn.com.solvovex.mhsc.models.insurance.categories.BirthCategory;
import cn.com.solvovex.mhsc.models.insurance.categories.EmployeeMedicalCategory;
import cn.com.solvovex.mhsc.models.insurance.categories.EmployeeRetirementCategory;
import cn.com.solvovex.mhsc.models.insurance.categories.HarmCategory;
import cn.com.solvovex.mhsc.models.insurance.categories.LargeMedicalCategory;
import cn.com.solvovex.mhsc.models.insurance.categories.NurseCategory;
import cn.com.solvovex.mhsc.models.insurance.categories.OfficeRetirementCategory;
import cn.com.solvovex.mhsc.models.insurance.categories.ResidentMedicalCategory;
import cn.com.solvovex.mhsc.models.insurance.categories.ResidentRetirementCategory;
import cn.com.solvovex.mhsc.models.insurance.categories.UnemploymentCategory;
import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeBirth;
import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeHarm;
import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeLargeMedical;
import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeMedical;
import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeNurse;
import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeRetirement;
import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeUnemployment;
import cn.com.solvovex.mhsc.models.insurance.item.summaries.ResidentMedical;
import cn.com.solvovex.mhsc.models.insurance.item.summaries.ResidentRetirement;

import java.util.ArrayList;
import java.util.List;

/**
 * 由参保信息得出参保的险种。险种编号取自 tblb（逗号分隔，如 "101,301,401"），tblb 为空时取 xzbz。
 * 不认识的编号略过。
 */
public class CategoryFactory {
    private Context context;

    public CategoryFactory(Context context) {
        this.context = context;
    }

    /**
     * 参保的全部险种，按编号出现的顺序
     */
    public List<BaseCategory> filter(InsuranceSummaryData data) {
        List<BaseCategory> categories = new ArrayList<>();
        // data must not be null. Example: tblb "101, 301,999" splits into "101", " 301" and "999".
        // trim lets " 301" match, while 999 falls to default and is dropped, so two categories are
        // returned in input order.
        String codes = TextUtils.isEmpty(data.getTblb()) ? data.getXzbz() : data.getTblb();
        // With both fields null or empty, the result is an empty list, never null.
        if (TextUtils.isEmpty(codes)) {
            return categories;
        }
        // split drops trailing empty pieces, so "101,," yields just "101". A leading or doubled
        // comma gives an empty piece that hits default and is skipped. Duplicates are not removed:
        // "101,101" gives two separate categories.
        for (String code : codes.split(",")) {
            BaseCategory category = filter(code.trim(), data);
            if (category != null) {
                categories.add(category);
            }
        }
        return categories;
    }

    /**
     * 指定编号的险种；不认识的编号为 null
     */
    public BaseCategory filter(String type, InsuranceSummaryData data) {
        // Null can only come from outside callers. The list method always passes a trimmed piece
        // of a split, which is never null.
        if (type == null) {
            return null;
        }
        String rydjid = data.getRydjid();
        String cbrq = data.getCbrq();
        // A String switch matches with equals, so the code must match exactly; "0101" or an
        // untrimmed "101 " lands in default.
        switch (type) {
            case "101":
                // 101 and 102 share the EmployeeRetirement summary type and the A range, differing
                // only in title and category class, and so in their detail pages.
                return new EmployeeRetirementCategory(type, new EmployeeRetirement("职工养老保险", rydjid, cbrq, data.getA_minny(), data.getA_maxny()));
            case "102":
                return new OfficeRetirementCategory(type, new EmployeeRetirement("机关事业单位养老保险", rydjid, cbrq, data.getA_minny(), data.getA_maxny()));
            case "110":
                // Resident pension gets no year-month range: both range arguments are null.
                return new ResidentRetirementCategory(type, new ResidentRetirement("城乡居民养老保险", rydjid, cbrq, null, null));
            case "201":
                return new UnemploymentCategory(type, new EmployeeUnemployment("失业保险", rydjid, cbrq, data.getL_minny(), data.getL_maxny()));
            case "301":
                // 301, 303 and 309 all read the same M range and differ only in title and detail
                // pages.
                return new EmployeeMedicalCategory(type, new EmployeeMedical("职工医疗保险", rydjid, cbrq, data.getM_minny(), data.getM_maxny()));
            case "303":
                return new LargeMedicalCategory(type, new EmployeeLargeMedical("大额医疗保险", rydjid, cbrq, data.getM_minny(), data.getM_maxny()));
            case "305":
                // Resident medical is the only case that takes the separate Rm person id instead
                // of rydjid, and like 110 it passes null ranges.
                return new ResidentMedicalCategory(type, new ResidentMedical("居民医疗保险", data.getRm_rydjid(), cbrq, null, null));
            case "309":
                return new NurseCategory(type, new EmployeeNurse("护理保险", rydjid, cbrq, data.getM_minny(), data.getM_maxny()));
            case "401":
                return new HarmCategory(type, new EmployeeHarm("工伤保险", rydjid, cbrq, data.getH_minny(), data.getH_maxny()));
            case "501":
                return new BirthCategory(type, new EmployeeBirth("生育保险", rydjid, cbrq, data.getB_minny(), data.getB_maxny()));
            default:
                return null;
        }
    }
}
