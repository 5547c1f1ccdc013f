/*
 * Turns the full list of stored push messages into a Repository.Resource with status SUCCESS and
 * the name "messages", matching the key of the messages subject. reloadMessages maps each emitted
 * list through the shared INSTANCE; the list goes into the resource and the remaining constructor
 * arguments are fixed values.
 */
package com.dalbedor.clubtimmisa.viewmodel.implementation;

import com.dalbedor.clubtimmisa.service.push.PushMessage;

import app.repository.Repository;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

final class MessagesSuccessMapper extends Lambda implements Function1 {
    public static final MessagesSuccessMapper INSTANCE = new MessagesSuccessMapper();

    MessagesSuccessMapper() {
        super(1);
    }

    public final Repository.Resource mapToSuccess(List<PushMessage> list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "it");
        return new Repository.Resource("messages", Repository.ResourceStatus.SUCCESS, list, null, null, 0L, 56, null);
    }

    public Object invoke(Object p1) {
        return mapToSuccess((List<PushMessage>) p1);
    }
}
