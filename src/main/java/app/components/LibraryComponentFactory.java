/*
 * Builds components for a container by routing on kind: kind 0 hands the library name, the payload
 * cast to Component and the container to ComponentMonitor.a, and every other kind hands them to
 * LibraryVersionComponent.a, with the payload cast to a version extractor.
 */
package app.components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.tracing.ComponentMonitor;

/**
 * Component factory that either traces a wrapped component (kind 0) or builds a
 * library version component from a version extractor.
 */
public final class LibraryComponentFactory implements ComponentFactory {
    public final int kind;
    public final Object payload;
    public final String libraryName;

    public LibraryComponentFactory(String libraryName, Object payload, int kind) {
        this.kind = kind;
        this.libraryName = libraryName;
        this.payload = payload;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // The payload cast must match kind. A mismatched pair fails with ClassCastException only
        // when create runs, not when the factory is constructed.
        switch (kind) {
            case 0:
                return ComponentMonitor.a(libraryName, (Component<?>) payload, componentContainer);
            default:
                return LibraryVersionComponent.a(libraryName, (LibraryVersionComponent.VersionExtractor) payload, componentContainer);
        }
    }
}
