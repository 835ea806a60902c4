// Stand-in for com.mcxtzhang.indexlib.suspension.ISuspensionInterface (IndexBar library, not served on Maven Central).
package com.mcxtzhang.indexlib.suspension;

/**
 * A list item that belongs to a group with a sticky header.
 */
public interface ISuspensionInterface {
    /** Whether this item's group shows a header. */
    boolean isShowSuspension();

    /** The group title, e.g. "A". */
    String getSuspensionTag();
}
