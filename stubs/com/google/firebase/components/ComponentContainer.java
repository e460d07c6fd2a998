// Stand-in for Firebase's component container: a type only.
package com.google.firebase.components;

public class ComponentContainer {
}
