/*
 * Declares no fields, constructors or methods beyond the implicit defaults.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

public class IncomeAndOutgoingListAdapter {
}
