// Stand-in for the Weex engine of the uni-app runtime (the host program): what the page says of a component.
package com.taobao.weex.ui.action;

public class BasicComponentData {
}
