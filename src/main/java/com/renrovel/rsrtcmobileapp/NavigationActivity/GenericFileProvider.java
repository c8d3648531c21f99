/*
 * A FileProvider subclass with no code of its own; it inherits all its behavior.
 */
package com.renrovel.rsrtcmobileapp.NavigationActivity;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
