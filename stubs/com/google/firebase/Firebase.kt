// Stand-in for Firebase's entry object (com.google.firebase, not reachable here); the products hang
// extension properties on it, as the real SDK does.
package com.google.firebase

object Firebase
