/*
 * Builds the category for a single enrollment record from its xzbz code alone; tblb is not read.
 * Codes 101, 102 and 110 become Category6105 with pages written inline here, while 201, 301, 305,
 * 401 and 501 reuse the standard classes and so get their fixed pages. Unlike in CategoryFactory,
 * the type is a word rather than the code, so match must be called with those words. Codes 303 and
 * 309 have no case here.
 */
package cn.com.solvovex.mhsc.models.insurance.factory;

import android.content.Context;
import android.text.TextUtils;

import cn.com.solvovex.mhsc.models.insurance.beans.InsuranceSummaryData;
import cn.com.solvovex.mhsc.models.insurance.categories.BaseCategory;
import cn.com.solvovex.mhsc.models.insurance.categories.BirthCategory;
import cn.com.solvovex.mhsc.models.insurance.categories.Category6105;
import cn.com.solvovex.mhsc.models.insurance.categories.DetailConfig;
import cn.com.solvovex.mhsc.models.insurance.categories.EmployeeMedicalCategory;
import cn.com.solvovex.mhsc.models.insurance.categories.HarmCategory;
import cn.com.solvovex.mhsc.models.insurance.categories.ResidentMedicalCategory;
import cn.com.solvovex.mhsc.models.insurance.categories.UnemploymentCategory;
import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeBirth;
import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeHarm;
import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeMedical;
import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeRetirement;
import cn.com.solvovex.mhsc.models.insurance.item.summaries.EmployeeUnemployment;
import cn.com.solvovex.mhsc.models.insurance.item.summaries.ResidentMedical;
import cn.com.solvovex.mhsc.models.insurance.item.summaries.ResidentRetirement;

import java.util.ArrayList;
import java.util.List;

/**
 * 渭南（6105）的险种：由 queryPerJoinInfo 的一条参保记录（xzbz 险种编号，xzbzmc 名称）得出险种。
 * 险种类型为 aged 职工养老、jgaged 机关事业养老、jmaged 居民养老、lost 失业、medi 职工医疗、
 * jmmedi 居民医疗、harm 工伤、birth 生育；不认识的编号没有险种。名称取 xzbzmc，没有时用默认名称。
 */
public class CategoryFactory6105 {
    /**
     * Same prefix as BaseCategory.FRAGMENTS. It is repeated here because that field is protected
     * and this class is neither in that package nor a subclass.
     */
    private static final String FRAGMENTS = "cn.com.solvovex.mhsc.models.insurance.fragment.";

    private Context context;

    public CategoryFactory6105(Context context) {
        this.context = context;
    }

    /**
     * 这条参保记录的险种（零个或一个）
     */
    public List<BaseCategory> filter(InsuranceSummaryData data) {
        List<BaseCategory> categories = new ArrayList<>();
        // The code is used as is, without trim or split, so " 101" or "101,301" yields an empty
        // list.
        String code = data.getXzbz();
        // Checked before the switch because a switch on a null String throws NullPointerException.
        // Null or empty gives an empty list, never null.
        if (TextUtils.isEmpty(code)) {
            return categories;
        }
        // These two values are shared by every case except 305, which takes its person id from
        // getRm_rydjid.
        String rydjid = data.getRydjid();
        String cbrq = data.getCbrq();
        switch (code) {
            case "101":
                // Pages are built inline and passed to Category6105, which returns this same
                // DetailConfig every time. The A range is read as in CategoryFactory.
                categories.add(new Category6105("aged",
                        new EmployeeRetirement(title(data, "职工养老保险"), rydjid, cbrq, data.getA_minny(), data.getA_maxny()),
                        new DetailConfig()
                                .add("缴费历史", FRAGMENTS + "employeeretirement.ERGiveHisFragment6105")
                                .add("待遇享受", FRAGMENTS + "employeeretirement.ERTreatmentFragment6105")));
                break;
            case "102":
                // 102 also reads the A range but points its two pages into the departmentaged
                // subpackage.
                categories.add(new Category6105("jgaged",
                        new EmployeeRetirement(title(data, "机关事业单位养老保险"), rydjid, cbrq, data.getA_minny(), data.getA_maxny()),
                        new DetailConfig()
                                .add("缴费历史", FRAGMENTS + "departmentaged.DepartmentAgedHistoryFragment6105")
                                .add("待遇享受", FRAGMENTS + "departmentaged.DepartmentAgedTreatFragment6105")));
                break;
            case "110":
                // As in CategoryFactory, resident pension passes null for both range values.
                categories.add(new Category6105("jmaged",
                        new ResidentRetirement(title(data, "城乡居民养老保险"), rydjid, cbrq, null, null),
                        new DetailConfig()
                                .add("缴费历史", FRAGMENTS + "residentretirement.RRPayHisFragment6105")
                                .add("待遇享受", FRAGMENTS + "residentretirement.RRAccountFragment6105")));
                break;
            case "201":
                // 201 reuses UnemploymentCategory, so its pages are that class's four standard
                // ones; only the type word and the title source differ from CategoryFactory.
                categories.add(new UnemploymentCategory("lost",
                        new EmployeeUnemployment(title(data, "失业保险"), rydjid, cbrq, data.getL_minny(), data.getL_maxny())));
                break;
            case "301":
                categories.add(new EmployeeMedicalCategory("medi",
                        new EmployeeMedical(title(data, "职工医疗保险"), rydjid, cbrq, data.getM_minny(), data.getM_maxny())));
                break;
            case "305":
                // Resident medical takes the Rm person id and null ranges, matching
                // CategoryFactory.
                categories.add(new ResidentMedicalCategory("jmmedi",
                        new ResidentMedical(title(data, "居民医疗保险"), data.getRm_rydjid(), cbrq, null, null)));
                break;
            case "401":
                categories.add(new HarmCategory("harm",
                        new EmployeeHarm(title(data, "工伤保险"), rydjid, cbrq, data.getH_minny(), data.getH_maxny())));
                break;
            case "501":
                categories.add(new BirthCategory("birth",
                        new EmployeeBirth(title(data, "生育保险"), rydjid, cbrq, data.getB_minny(), data.getB_maxny())));
                break;
            default:
                break;
        }
        return categories;
    }

    /**
     * Example: an xzbzmc of null or "" gives the default title. TextUtils.isEmpty does not trim,
     * so a value of " " is used unchanged as the title.
     */
    private static String title(InsuranceSummaryData data, String defaultTitle) {
        return TextUtils.isEmpty(data.getXzbzmc()) ? defaultTitle : data.getXzbzmc();
    }
}
