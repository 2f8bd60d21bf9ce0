/*
 * Creates an API object and prints what getCanBusActual returns for a fixed key and id.
 */
package main;

import java.net.MalformedURLException;

import logic.API;

public class Main {

    public static void main(String[] args) throws MalformedURLException {

        API api = new API();
        System.out.println(api.getCanBusActual("YOUR_API_KEY", "7891"));

    }

}
