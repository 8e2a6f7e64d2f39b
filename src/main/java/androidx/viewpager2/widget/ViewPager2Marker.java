/*
 * Declares an empty final class in androidx.viewpager2.widget with no declared members.
 */
package androidx.viewpager2.widget;

public final class ViewPager2Marker {}
