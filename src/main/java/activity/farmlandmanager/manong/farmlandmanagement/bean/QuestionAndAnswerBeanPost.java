/*
 * Empty public class with no fields or methods, so instances carry no data.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class QuestionAndAnswerBeanPost {
}
