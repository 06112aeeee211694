package it.mirero.autoprovider.processor.model

import javax.lang.model.element.VariableElement

abstract class TypeFieldGenerator(
    variableElement: VariableElement,
    generatedFieldName: String
) : TypeField(variableElement) {

    // without an explicit name, derive one from the constant value
    val generatedFieldName: String = generatedFieldName.run {
        // For example, value "user name.id" gives "user_name_id".
        this.ifBlank {
            originFieldValue.replace('.', '_').replace(' ', '_')
        }
    }

}
