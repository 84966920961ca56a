package app.core.common.services;

/**
 * Sends request beans to the bank server. Screens get it with ThemeManager.getComponent.
 */
public class ServiceManager {
}
