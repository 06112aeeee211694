/*
 * Turns a Join annotation on a type into a model holding both adapter models, the join type's name
 * and its column models, and rejects joins that list no columns.
 */
package it.mirero.autoprovider.processor.model

import it.mirero.autoprovider.annotation.Join
import it.mirero.autoprovider.processor.InvalidModelException
import it.mirero.autoprovider.processor.nonNull
import it.mirero.autoprovider.processor.typeElementOf

import javax.lang.model.element.TypeElement

class JoinModel(typeElement: TypeElement, join: Join) {

    val model: AdapterBaseModel = typeElement.nonNull("model", AdapterBaseModel.from(join.typeElementOf { it.model }))

    val referenceModel: AdapterBaseModel? = AdapterBaseModel.from(join.typeElementOf { it.referenceModel })

    val joinType: String = join.type.name

    /**
     * Columns keep annotation order, and the set drops any column model equal to one already
     * added.
     */
    val joinColumns: LinkedHashSet<JoinColumnModel> = LinkedHashSet<JoinColumnModel>().apply {
        join.columns.forEach {
            add(JoinColumnModel(typeElement, it))
        }
    }

    /**
     * This runs after the property initializers above, so joinColumns is already filled when the
     * check runs.
     */
    init {
        joinColumns.let {
            if (it.isEmpty()) {
                throw InvalidModelException(typeElement, "No JoinColumns found!")
            }
        }
    }

}
