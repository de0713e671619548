/* Stand-in for the components runtime's Component: what a form holds and what fires events. */
package com.google.appinventor.components.runtime;

public interface Component {
}
