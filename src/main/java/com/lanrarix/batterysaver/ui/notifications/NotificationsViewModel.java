/*
 * Empty ViewModel that declares no state, fields or methods.
 */
package com.lanrarix.batterysaver.ui.notifications;

import androidx.lifecycle.ViewModel;

public class NotificationsViewModel extends ViewModel {
}
