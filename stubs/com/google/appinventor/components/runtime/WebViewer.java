/* Stand-in for the components runtime's WebViewer, a renderer: it prints the page it is asked to open. */
package com.google.appinventor.components.runtime;

public class WebViewer implements Component {
  public WebViewer(Form container) {
  }

  public void HomeUrl(String url) {
    System.out.println("WebViewer: opens " + url);
  }
}
