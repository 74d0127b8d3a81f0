/*
 * Declares an empty FileProvider subclass that inherits all its behaviour unchanged.
 */
package com.daltedor.latestbabyboyhaircut;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {}
