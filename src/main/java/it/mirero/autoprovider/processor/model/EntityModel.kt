/*
 * Builds the model of an Entity-annotated class. It passes the annotation's package, class name,
 * authority and path to BaseModel and chooses which provider client the entity uses.
 */
package it.mirero.autoprovider.processor.model

import it.mirero.autoprovider.annotation.Entity
import it.mirero.autoprovider.annotation.From
import it.mirero.autoprovider.annotation.Query
import it.mirero.autoprovider.processor.InvalidModelException
import it.mirero.autoprovider.processor.interfaces.IEntity

import javax.lang.model.element.TypeElement

class EntityModel private constructor(
    typeElement: TypeElement,
    entity: Entity
) : BaseModel(
    typeElement,
    entity.packageName,
    entity.className,
    entity.authority,
    entity.path
), IEntity {

    /**
     * Public entry point: it reads Entity from the type and throws InvalidModelException when the
     * annotation is absent, so the private constructor always gets one.
     */
    constructor(typeElement: TypeElement) :
            this(typeElement, typeElement.getAnnotation(Entity::class.java)
                ?: throw InvalidModelException(typeElement, "Annotation ${Entity::class.java} not found"))

    /**
     * Read-only entities and those also annotated Query or From get QueryProviderClient; every
     * other entity gets ProviderClient.
     */
    override val providerClient: String = if (
        entity.readOnly
        || typeElement.getAnnotation(Query::class.java) != null
        || typeElement.getAnnotation(From::class.java) != null
    ) {
        "QueryProviderClient"
    } else {
        "ProviderClient"
    }

}
