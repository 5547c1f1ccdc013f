package app.di2;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

/** One per injected view inside a fragment; no view injects members through it. */
public abstract class AppViewWithFragmentComponent implements ViewWithFragmentComponent, GeneratedComponent {
}
