// Stand-in for the Tapjoy SDK's action request (handed to purchase and reward callbacks), which
// can't be had here.
package com.tapjoy;

public interface TJActionRequest {
}
