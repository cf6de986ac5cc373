/*
 * Click action that carries an AssistIntent to act on when triggered.
 */
package unnamed

data class OnIntentClick(val intent: AssistIntent) :  ClickAction {
}
