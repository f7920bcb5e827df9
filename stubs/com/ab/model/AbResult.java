// Stand-in for the andbase framework (com.ab.*): base class of the app's JSON result models.
// It declares no fields, so Gson never meets a field name clash with the subclasses.
package com.ab.model;

public class AbResult {
}
