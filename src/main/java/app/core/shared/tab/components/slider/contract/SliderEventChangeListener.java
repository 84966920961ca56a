package app.core.shared.tab.components.slider.contract;

/**
 * Listener type that a {@link SliderElement} can be given for its slider events.
 */
public interface SliderEventChangeListener {
}
