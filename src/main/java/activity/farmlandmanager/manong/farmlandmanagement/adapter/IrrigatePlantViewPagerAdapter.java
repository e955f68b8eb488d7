/*
 * Declares an empty class in this package with no members or superclass.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

public class IrrigatePlantViewPagerAdapter{
}
