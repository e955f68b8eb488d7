package activity.farmlandmanager.manong.farmlandmanagement.utils;

/**
 * Same helper as ScrollviewWithListviewUtil, under the name the reply adapter imports.
 */
public class ListViewUtility extends ScrollviewWithListviewUtil {
}
