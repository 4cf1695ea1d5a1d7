package app.search.ui;

import b.m.b.d.k0.d;

/**
 * Empty a and b let subclasses override only the callbacks they use.
 */
public abstract class SelectionListenerAdapter implements d.d_2 {
        @Override
        public void a(final d.f tab) {
        }
        
        @Override
        public void b(final d.f tab) {
        }
}
