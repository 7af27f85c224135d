/*
 * Contract: registerRoutes fills the table; getRoute returns a RouteInfo by route name.
 */
package com.solmero.lender.router;

public interface RouterConfiguration {

    void registerRoutes();

    RouteInfo getRoute(String routeName);
}
