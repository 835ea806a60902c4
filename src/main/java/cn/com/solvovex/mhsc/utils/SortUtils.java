/*
 * Orders lists in two ways: in place by an Indexable's index, or into a new list by an integer
 * field read through reflection. sortByField does an insertion sort: each element's field is
 * parsed and the element is placed before the first entry it should precede. Elements whose field
 * does not parse as an int are appended at the end in their original order.
 */
package cn.com.solvovex.mhsc.utils;

import cn.com.solvovex.mhsc.common.Indexable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortUtils {
    public static <T>Object getFieldValue(T  t, String fieldName) {
        // If reading fails, a plain Object is returned; its string form does not parse as an int,
        // so sortByField treats that element as unsortable.
        Object value = new Object();
        try {
            // Finds only fields declared on the runtime class itself, not inherited ones.
            Field javaField = t.getClass().getDeclaredField(fieldName);
            javaField.setAccessible(true);
            value = javaField.get(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
    public static void sortAscending(List<? extends Indexable> indexableList) {
        Collections.sort(indexableList, new Comparator<Indexable>() {
            @Override
            public int compare(Indexable o1, Indexable o2) {
                // Subtracting indices orders smaller first; sortDescending swaps the operands.
                return o1.getIndex()  - o2.getIndex();
            }
        });
    }

    public static void sortDescending(List<? extends Indexable> indexableList) {
        Collections.sort(indexableList, new Comparator<Indexable>() {
            @Override
            public int compare(Indexable o1, Indexable o2) {
                return o2.getIndex() - o1.getIndex();
            }
        });
    }
    public static <T> ArrayList<T> sortByField(String fieldStr, List<T> list, boolean ascending) {
        ArrayList<T> errorList = new ArrayList<>();
        // Null or empty input returns null, not an empty list.
        if(null == list || 0 == list.size()) return null;
        try {
            ArrayList<T> sortedArrayList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                T vo = list.get(i);
                int value = 0;
                try{
                    value = Integer.parseInt(getFieldValue(vo, fieldStr) + "");
                }catch (Exception e) {
                    // 字段值无法转为整数的元素放到末尾
                    errorList.add(vo);
                    continue;
                }
                if(0 != sortedArrayList.size()) {
                    for (int j = 0; j < sortedArrayList.size(); j++) {
                        // Every element already in the sorted list parsed once before, so this
                        // re-parse succeeds.
                        int currentValue = Integer.parseInt(getFieldValue(sortedArrayList.get(j), fieldStr) + "");
                        // Ascending inserts before the first entry with value <= current,
                        // descending before the first with value >= current; e.g. ascending [2,5]
                        // with 5: j=0 fails, j=1 inserts, giving [2,5,5] with the new 5 first.
                        if((value <= currentValue || !ascending) && (value >= currentValue || ascending)) {
                            sortedArrayList.add(j, vo);
                            break;
                        }
                        // Reaching the last entry without inserting means the value belongs after
                        // all of them.
                        if(j == sortedArrayList.size() - 1) {
                            sortedArrayList.add(vo);
                            break;
                        }
                    }
                }else {
                    sortedArrayList.add(vo);
                }
            }
            // Elements whose field could not be parsed follow the sorted ones in the order they
            // were met.
            sortedArrayList.addAll(errorList);
            return sortedArrayList;
        }catch (Exception e) {
            return null;
        }
    }
}
