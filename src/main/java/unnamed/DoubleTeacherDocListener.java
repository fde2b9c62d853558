/*
 * Declares a single method that receives a document id as a String and returns nothing.
 */
package unnamed;

public interface DoubleTeacherDocListener {
    void doubleTeacherToDoc(String docId);
}
