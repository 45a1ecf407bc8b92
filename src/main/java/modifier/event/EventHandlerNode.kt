package modifier.event

import androidx.compose.ui.modifier.ModifierLocalConsumer
import androidx.compose.ui.modifier.ModifierLocalProvider
import androidx.compose.ui.modifier.ModifierLocalReadScope
import androidx.compose.ui.modifier.ProvidableModifierLocal

/**
 * Event handler implementation.
 *
 * Pre-events run on the handler read from [key] first, then on this node;
 * events run on this node first, then on the handler read from [key].
 *
 * @param T type of supported event.
 */
open class EventHandlerNode<T : ModifierEvent>(
    val onEvent: ((ModifierEvent) -> Boolean)?,
    val onPreEvent: ((ModifierEvent) -> Boolean)?,
    override val key: ProvidableModifierLocal<EventHandlerNode<T>>
) : ModifierLocalConsumer, ModifierLocalProvider<EventHandlerNode<T>> {

    /**
     * Provides itself, so nodes below read it as their delegate.
     */
    override val value: EventHandlerNode<T> get() = this

    private var delegate: EventHandlerNode<T>? = null

    override fun onModifierLocalsUpdated(scope: ModifierLocalReadScope) {
        // Delegate is the node provided for key further up, refreshed on each update.
        delegate = with(scope) { key.current }
    }

    private fun handleEvent(event: T): Boolean = onEvent?.invoke(event) == true
        || delegate?.handleEvent(event) ?: false

    /**
     * Pre-events reach the outer handler first; a true result stops further handling.
     */
    private fun handlePreEvent(event: T): Boolean = delegate?.handlePreEvent(event) == true
        || onPreEvent?.invoke(event) ?: false

    fun dispatch(event: T): Boolean = handlePreEvent(event) || handleEvent(event)
}
