/*
 * Bundles a Dialogue, optional user info, an option id and a type.
 */
package unnamed

import com.example.duia_customerService.model.Dialogue

class DialogueOption (
    var dialogue: Dialogue,
    var userInfo:String?,
    var optionId:Int,
    var type:Int = 2
)
