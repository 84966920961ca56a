package mobile.shared.core.listeners;

import com.banking.bankinglibrary.controller.IFSActivityController;

/**
 * Told when a controller screen is destroyed.
 */
public interface LifecycleListener {

    void onControllerDestroyed(IFSActivityController controller);
}
