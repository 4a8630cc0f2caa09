/*
 * Empty ViewModel that declares no state, fields or methods.
 */
package com.lanrarix.batterysaver.ui.home;

import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {
}
