// Part of the backend stand-in: questions, events, push and photos.
package farmserver;

class QuestionApi {

    static void register() {
    }
}
